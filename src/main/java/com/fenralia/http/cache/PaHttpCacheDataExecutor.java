/*
 * Process-wide single entry point to the HTTP cache table: the one enum instance holds a DAO and a
 * lock, and every database call runs under that lock so calls never overlap. RuntimeExceptions
 * from the DAO are printed and turned into a null or false result instead of being thrown.
 */
package com.fenralia.http.cache;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public enum PaHttpCacheDataExecutor {
   INSTANCE;

    private Lock mLock = new ReentrantLock();
    private PaHttpCacheDao cacheDao;

    private PaHttpCacheDataExecutor() {
        // Building the DAO constructs the database helper, which reads HttpManager's context, when
        // INSTANCE is first used.
        cacheDao = new PaHttpCacheDao();
    }

    public PaHttpCacheEntity get(String key) {
        mLock.lock();
        try {
            return cacheDao.getByKey(key);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
        return null;
    }

    public List<PaHttpCacheEntity> getAll() {
        mLock.lock();
        try {
            return cacheDao.queryAll();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
        return null;
    }

    public PaHttpCacheEntity replace(String key, PaHttpCacheEntity cacheEntity) {
        mLock.lock();
        try {
            // The key argument overwrites whatever key the entity carried, and the same object is
            // returned; the row id from the DAO is not inspected.
            cacheEntity.setKey(key);
            cacheDao.insertOrReplace(cacheEntity);
            return cacheEntity;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
        return null;
    }

    public boolean remove(String key) {
        // A null key counts as nothing to remove, so it reports success without touching the
        // database.
        if (key == null) {
            return true;
        }
        mLock.lock();
        try {
            return cacheDao.removeByKey(key);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
        return false;
    }

    public boolean clear() {
        boolean clear = false;
        mLock.lock();
        try {
            int row = cacheDao.deleteAll();
            // False both when the table was already empty (zero rows deleted) and when the delete
            // threw.
            if (row > 0) {
                clear = true;
            }
            return clear;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
        return false;
    }
}
