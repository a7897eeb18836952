/*
 * Abstract base type that declares no fields or methods.
 */
package com.fenralia.common.bean;

public abstract  class BaseBean {
}
