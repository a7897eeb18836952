/*
 * Maps the store map's three display levels, 1 to 3, to Baidu zoom values and to scale lengths in
 * meters, and maps a zoom back to a level. Any other level throws IllegalArgumentException.
 */
package com.fenralia.qdzs.business.map;

public final class MapZoomUtils {

    public static float zoomForLevel(int levelIndex) {
        float zoom;
        switch (levelIndex) {
            case 1:
                zoom = 12.5f;
                break;
            case 2:
                zoom = 15.5f;
                break;
            case 3:
                zoom = 17.8f;
                break;
            default:
                throw new IllegalArgumentException(String.format("门店地图暂不支持显示层级：%d", levelIndex));
        }
        return zoom;
    }

    /**
     * Returns the next closer level, capped at 3: 1 gives 2, while 2 and 3 both give 3.
     */
    public static int getNextLevelIndex(int levelIndex) {
        int newLevelIndex;
        switch (levelIndex) {
            case 1:
                newLevelIndex = 2;
                break;
            case 2:
            case 3:
                newLevelIndex = 3;
                break;
            default:
                throw new IllegalArgumentException(String.format("门店地图暂不支持显示层级：%d", levelIndex));
        }
        return newLevelIndex;
    }

    public static int levelForZoom(float zoom) {
        // Zoom up to 13.5 is level 1, above 13.5 up to 15.5 is level 2, and higher is level 3. For
        // example, 12.5 gives 1, 15.5 gives 2 and 17.8 gives 3, so zoomForLevel values map back to
        // their own levels.
        return zoom <= 13.5f ? 1 : (zoom > 13.5f && zoom <= 15.5f ? 2 : 3);
    }

    public static int getScaleMeters(int levelIndex) {
        int scaleMeters;
        switch (levelIndex) {
            case 1:
                scaleMeters = 50;
                break;
            case 2:
                scaleMeters = 8;
                break;
            case 3:
                scaleMeters = 5;
                break;
            default:
                throw new IllegalArgumentException(String.format("门店地图暂不支持显示层级：%d", levelIndex));

        }

        return scaleMeters;
    }
}
