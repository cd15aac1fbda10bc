/*
 * Response envelope holding a numeric status, a message text and a payload of type T.
 */
package com.mellavan.oa.base;

public class BaseModel<T> {

    public int status;
    public String msg;
    public T data;
}
