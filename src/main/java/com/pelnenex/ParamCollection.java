/*
 * Holds string parameters parsed from a comma-separated list of key:value pairs, with typed
 * getters that treat an empty value as zero.
 */
package com.pelnenex;

import java.util.HashMap;
import java.util.Map;

public class ParamCollection{

	private Map<String, String> _params;
	public  final Map<String, String> Map() {return _params;  }
	
	public    String value(String name) { return _params.get(name); }
	
	public    int Int(String name){
	String zval=value(name);
	// A missing key yields null here, which is not "", so parseInt receives null and throws
	// NumberFormatException.
	if ("".equals(zval))
		return 0;
		return Integer.parseInt(zval);
	}
	
	public    float Float(String name){
	String zval=value(name);
	// A missing key makes zval null, so this throws NullPointerException instead of returning 0.
	if (zval.isEmpty())
		return 0;
    return Float.parseFloat(zval);
	}

	public ParamCollection(){
		_params=new HashMap<String, String>();
	}
	
	/**
	 * Splits only at the first colon, so "a:1,b,c:x:y" gives a=1, b="", c="x:y". Later duplicates
	 * overwrite earlier ones, and ",," stores an empty key.
	 */
	public void fromString(String zval){
		int i=0;
		//comma separated string 
		while(i<zval.length()){
			int jlast=zval.indexOf(',',i);
			if(jlast==-1){
				jlast=zval.length();
			}
			String s=zval.substring(i, jlast);			
			int js=s.indexOf(':');
			if(js!=-1){
				String key=s.substring(0,js);
				String val=s.substring(js+1);
				_params.put(key, val);
			}else{
				_params.put(s, "");
			}
			i=jlast+1;
		}
	}
}
