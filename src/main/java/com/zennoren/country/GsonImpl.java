/*
 * Implements the Json conversions with a single Gson instance: objects to JSON text, JSON text or
 * bytes into a given class, and a JSON array into a typed list.
 */
package com.zennoren.country;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonImpl extends Json{
private Gson gson=new Gson();
	
	public String toJson(Object obj) {
		return gson.toJson(obj);
	}
	
	public <T> T toObject(String json, Class<T> classOfT){
		return gson.fromJson(json, classOfT);
	}
	
	public <T> T toObject(byte[] json, Class<T> classOfT){
		// The bytes are decoded with the platform default charset.
		return gson.fromJson(new String(json), classOfT);
	}
	@SuppressWarnings("unchecked")
	public <T> List<T> toList(String json, Class<T> clazz) {
		// Builds the runtime type ArrayList<clazz> so Gson creates elements of clazz instead of
		// the generic maps a raw list type would give.
		Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
		return (List<T>) gson.fromJson(json, type);
	}
	
}
