/*
 * Turns a log map into text using the map's own toString form, for example {EnvID=node1}.
 */
package com.galrevik.logging.classes;

import java.util.HashMap;

public class BaseLogConvertorUtil {

	public String  covnertMap(HashMap logMap)
	{
		return logMap.toString();
	}
}
