/*
 * Collects string key/value pairs and renders them as Lua table source text. Each value is escaped
 * and quoted, while keys are written raw.
 */
package com.garrevik.lua.struct;

import java.util.HashMap;
import java.util.Iterator;

public class LuaTableJ {
	private HashMap<String,String> mValue;

	public LuaTableJ(){
		mValue=new HashMap<String,String>();
	}

	/**
	 * A null value is stored as an empty string. Adding an existing key replaces its value, so
	 * each key appears once.
	 */
	public void addField(String key,String val) {
		if(val==null){
			val="";
		}
		if(mValue.containsKey(key)){
			mValue.remove(key);
		}
		mValue.put(key, val);
	}

	@Override
	public String toString(){
		return getLuaString();
	}

	private String getLuaString(){
		// Keys follow HashMap order, not insertion order, and every entry gets a trailing comma,
		// e.g. {a="1",}.
		StringBuffer sb=new StringBuffer("{");
		Iterator<String> iterator = mValue.keySet().iterator();
		while(iterator.hasNext()){
			String key = iterator.next();
			String val = mValue.get(key);
			sb.append(key);
			sb.append("=\"");
			// Backslashes are escaped first so that the escapes added next are not doubled; a\"b
			// becomes a\\\"b.
			sb.append(val.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r"));
			sb.append("\"");
			sb.append(",");
		}
		sb.append("}");
		return sb.toString();
	}
}
