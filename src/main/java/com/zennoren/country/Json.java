/*
 * Turns any object into JSON text and parses JSON text or bytes back into one object or a typed
 * list.
 */
package com.zennoren.country;

import java.util.List;

/**
 * JSON conversion as GsonImpl does it.
 */
public abstract class Json {

	public abstract String toJson(Object obj);

	public abstract <T> T toObject(String json, Class<T> classOfT);

	public abstract <T> T toObject(byte[] json, Class<T> classOfT);

	public abstract <T> List<T> toList(String json, Class<T> clazz);
}
