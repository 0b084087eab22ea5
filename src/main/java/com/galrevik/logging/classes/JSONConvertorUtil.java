/*
 * Serializes a log map to JSON text, nesting the whole map under a single LOG key.
 */
package com.galrevik.logging.classes;

import java.util.HashMap;

import org.json.JSONObject;

public class JSONConvertorUtil extends BaseLogConvertorUtil{

	public String  covnertMap(HashMap logMap)
	{
		JSONObject obj=new JSONObject();
		// With the map {EnvID=node1}, the output is {"LOG":{"EnvID":"node1"}}.
		obj.put("LOG", logMap);
		return obj.toString();
	}
}
