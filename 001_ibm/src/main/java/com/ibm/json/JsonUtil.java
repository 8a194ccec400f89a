/*
 * Flattens JSON text into maps from dotted and indexed paths to string values, then compares an
 * expected document with an API response path by path. It also compares newline-separated header
 * blocks line by line. parseJSON2Map and parseJsonArrayToMap call each other to build the flat
 * maps, and compare turns the differences into JsonResult records. Results come back as maps with
 * result, resultMsg or resultList entries.
 */
package com.ibm.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ibm.api.FrameworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.jmeter.threads.JMeterVariables;

public class JsonUtil {
	
	/**
	 * Appends "[i]" to the parent path for each element, counting from zero. Objects and nested
	 * arrays recurse, and other values are stored by toString. Under "e", [[1,5],{"h":2}] gives
	 * e[0][0]=1, e[0][1]=5 and e[1].h=2.
	 */
	@SuppressWarnings("unchecked")
	public static void parseJsonArrayToMap(Map<String, String> jsonMap, JSONArray jsonArray, String parentKey){

        Iterator iterator = jsonArray.iterator();  
        int i = 0;
        while (iterator.hasNext()) {  
            Object object = iterator.next();
            if(object instanceof JSONObject){
            	parseJSON2Map(jsonMap,object.toString(),parentKey+"["+i+"]");
            }
            else if(object instanceof JSONArray){
            	parseJsonArrayToMap(jsonMap,(JSONArray)object,parentKey+"[" + i + "]");
            }
            else{
        		jsonMap.put(parentKey+"[" + i + "]", object.toString());
        	}
	        i++;
       }
	}
	
	/**
	 * Returns false if the text is not a JSON object or any step throws, but entries added before
	 * the failure stay in the map. Top-level keys have no prefix when parentKey is null or blank.
	 * Nested keys join with dots, so {"c":{"g":1}} gives c.g=1. Nested objects are turned back
	 * into text and parsed again.
	 */
	@SuppressWarnings("unchecked")
	public static boolean parseJSON2Map(Map<String, String> jsonMap, String jsonStr,String parentKey){
        try {  
            //json转成json对象  
            JSONObject jsonObject = JSONObject.fromObject(jsonStr);  
            
            for(Object k : jsonObject.keySet()){  
                Object v = jsonObject.get(k);   
                String fullKey = (parentKey == null || parentKey.trim().equals("")) ? k.toString() : parentKey + "." + k;  
                if(v instanceof JSONArray){  
   
                    parseJsonArrayToMap(jsonMap,(JSONArray)v,fullKey);  
                }else if(v instanceof JSONObject){  
                    parseJSON2Map(jsonMap, v.toString(), fullKey);  
                }  
                else{  
                    // Leaves become strings, so the number 2 and the string "2" later compare as
                    // equal.
                    jsonMap.put(fullKey, v.toString());  
                }  
            }  
 
            return true;  
        } catch (Exception e) {  
            return false;  
        }  
   }  
	
/**
 * Each path gets a code: 4 equal, 5 mismatch, 6 mismatch against an expected "<ignore>", 7 only in
 * the response, 8 only in the expected text. The result stays success unless a 5, 7 or 8 occurs.
 * With main's data, a is 1 against "<ignore>" and gets 6, while b and c.g get 4, so the result is
 * success.
 */
@SuppressWarnings("unchecked")
public static Map<String, Object> compare(String expectResponse, String response){
    	
    	Map<String, Object>  map = new HashMap<String, Object> ();
    	List<JsonResult> list = new ArrayList<JsonResult>();
        String result = "success";
    	
        
        try { 
            Map<String, String> expectedMap = new HashMap<String, String>();
            // A null or empty response is rejected before the expected text is parsed at all.
            if(response == null || response.isEmpty()){
            	map.put("result", "error");
            	map.put("resultMsg", "API data is null");
            	return map;
            }
 
            boolean eflag = parseJSON2Map(expectedMap,expectResponse, null);	// expected response
            Map<String, String> apiMap = new HashMap<String, String>();
            boolean rflag = parseJSON2Map(apiMap,response, null);			// api response
          
            // Here exactly one side failed to parse, and its message is reported.
            if(eflag != rflag){
            	map.put("result", "error");
            	if(!eflag){
            		map.put("resultMsg", "Expected result is not json format");
            	}
            	if(!rflag){
            		map.put("resultMsg", "API result is not json format");
            	}
            	return map;
            }
            else if(!eflag){
            	// Neither side parsed as a JSON object, so the raw texts are compared whole and no
            	// resultList is added.
            	if(expectResponse.equals(response)){
            		map.put("result", "success");
            		map.put("resultMsg", "Expected result and API result are matched");
            	}
            	else{
            		map.put("result", "error");
            		map.put("resultMsg", "Expected result and API result are mismatch");
            	}
            	return map;
            }

    		for (String key : apiMap.keySet()) {
    			
    			JsonResult resultSet = new JsonResult();
    			resultSet.setJsonPath(key);
    			resultSet.setApiValue(apiMap.get(key));
    			resultSet.setExpValue(expectedMap.get(key));


    			if (expectedMap.get(key) == null) {
					resultSet.setReturnCode("7");
					resultSet.setReturnMessage("Value is missed in expected result");
    				result = "error";
    			}
    			else {
    				if(!apiMap.get(key).equals(expectedMap.get(key))){
    					// The ignore marker is checked only after the values differ. An API value
    					// that is itself "<ignore>" therefore gets code 4.
    					if(expectedMap.get(key).equals("<ignore>")){
    						resultSet.setReturnCode("6");
							resultSet.setReturnMessage("Ignore");
    					}
    					else{
            				result = "error";

            				resultSet.setReturnCode("5");
    						resultSet.setReturnMessage("Values are mismatch");
    					}
    				}
    				else{
						resultSet.setReturnCode("4");
						resultSet.setReturnMessage("Success");
    				}
    			}
    			list.add(resultSet);
    		}
    		
    		
    		// This second pass adds only paths the response lacks. Paths on both sides were
    		// already recorded in the first loop.
    		for (String key : expectedMap.keySet()){
    			if(apiMap.get(key) == null){
    				result = "error";
    				
    				JsonResult resultSet = new JsonResult();
        			resultSet.setJsonPath(key);
        			resultSet.setApiValue(apiMap.get(key));
        			resultSet.setExpValue(expectedMap.get(key));
        			
        			resultSet.setReturnCode("8");
					resultSet.setReturnMessage("Value is missed in api response result");
					list.add(resultSet);
    			}
    		}
    		
    		map.put("result", result);
    		map.put("resultList", list);
    		return map;
    	}
    	catch(Exception e){
    		// Any exception during the comparison is reported through resultMsg instead of being
    		// thrown to the caller.
    		map.put("result", "error");
        	map.put("resultMsg", "Json parse failed: " + e.getMessage());
        	return map;
    	}
	}


	/**
	 * Identical text returns success at once. Otherwise both blocks are split into key maps.
	 * Expected keys starting with "<ignore>" are skipped, and an expected "<ignore>" value still
	 * needs its key present in the API headers. Keys found on only one side count as errors, and
	 * each problem adds a line to resultMsg.
	 */
	public static Map<String, String> compareString(String expectedHeader, String apiHeader) {
		String resultMsg = "";
		Map<String,String> map = new HashMap<String,String>();
		String result = "success";

		if (apiHeader == null || apiHeader.isEmpty()) {
			map.put("result", "error");
			map.put("resultMsg", "API header is null");
			return map;
		}
		if(apiHeader.equals(expectedHeader)){
			map.put("result", "success");
    		map.put("resultMsg", "Expected Header and API header are matched");
    		return map;
		}
		else{
			// With main's data, expected OK has no colon and gets the no-value marker, while the
			// API's "OK:" has an empty value, so they mismatch. Date is ignored, and
			// X-Global-Transaction-ID is reported missing from the API.
			String[] apiArray = apiHeader.split("\n");
			String[] expectedArray = expectedHeader.split("\n");
			Map<String,String> apiMap = convertToMap(apiArray);
			Map<String, String> expectedMap = convertToMap(expectedArray);
			JsonUtil.printJsonMap(apiMap);
			JsonUtil.printJsonMap(expectedMap);
			for (String key : expectedMap.keySet()) {
				System.out.println("\u95ac\u5d85\u5dfb Key:" + key);

				if (key.startsWith("<ignore>")){
					continue;
				}
				if (apiMap.get(key) == null) {
					result = "error";
					resultMsg = resultMsg + key + " is missed in api header \n";
					continue ;
				}
				if(expectedMap.get(key).equals("<ignore>")){
					System.out.println("ignore:" + key);
					continue;
				}
				if(!apiMap.get(key).equals(expectedMap.get(key))){
					result = "error";
					resultMsg = resultMsg + key + " value are mismatch. expectd value: " + expectedMap.get(key) + 
							"; api value: " + apiMap.get(key) + ";\n";
				}
    		}
    		for(String key: apiMap.keySet()){
    			if(expectedMap.get(key) == null){
    				result = "error";
    				resultMsg = resultMsg + key	+ " is missed in expected header \n";
    			}
    		}	
    		map.put("result", result);
    		if(resultMsg.isEmpty()){
    			map.put("resultMsg", "Expected Header and API header are matched");
    		}
    		else{
    			map.put("resultMsg", resultMsg);
    		}
    		return map;

		}		
	}
	
	/**
	 * Each line splits at its first colon, with both parts trimmed, so "A: x:y" maps A to "x:y". A
	 * line with no colon keeps its untrimmed text as key and gets a fixed marker value. A repeated
	 * key keeps the value from its last line.
	 */
	public static Map<String, String> convertToMap(String[] input){
		Map<String, String> reMap = new HashMap<String, String>();
		for(int i=0; i<input.length; i++){
			if(input[i].indexOf(":") == -1){
				reMap.put(input[i], "<no value, just key>");
			}
			else{
				String key = input[i].substring(0, input[i].indexOf(":")).trim();
				String value = input[i].substring(input[i].indexOf(":")+1).trim();
				reMap.put(key, value);
			}
			
		}
		
		return reMap;
	}
    
	public static void printJsonMap(Map<String, String> map){
		 // Prints to standard output in HashMap order, not in input order.
		 for (String key : map.keySet()) {
	        System.out.println("Key \u934a\u7877\u7d30" + key + "\t\tValue \u934a\u7877\u7d30" + map.get(key));
	    }  
	}
	
	/** 
	 * use  Jackson to format
	 * @throws JsonProcessingException
	 */
	public static String formatJson(String obj) throws JsonProcessingException{
    	ObjectMapper mapper = new ObjectMapper();
    	// The input must be JSON object text. json-lib parses it, Jackson pretty-prints the parsed
    	// object, and the text is echoed and returned.
    	JSONObject json = JSONObject.fromObject(obj);
    	String result = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json);
    	System.out.println(result);
    	return result;
    }
    
    /**
     * Demo run: it pretty-prints obj2, then expands "${guid_}". No variable or property is named
     * guid_, so the output is one random lowercase letter or digit, and the host property is never
     * read.
     */
    public static void main(String arg[]) throws Exception{
    
    	String expectResponse = "{\"b\":2,\"a\":\"<ignore>\",\"c\":{\"g\":1}}";
    	String response = "{\"a\":1,\"b\":2,\"c\":{\"g\":1}}";
    	String apiHeader = "OK:\nclientHeaderType.collectedTimestamp:\nContent-Type: application/json;charset=UTF-8  \nContent-Length: 861\nDate: Mon, 14 Jan 2019 01:07:51 GMT";
    	String expHeader = "OK\nContent-Type: application/json;charset=UTF-81\nDate:<ignore>\nX-Global-Transaction-ID: <ignore>";
    	String obj = "{\"b\":2,\"a\":\"<ignore>\",\"c\":{\"g\":1},\"d\":{\"g2\":1},\"e\":[[1,5,6],[{\"h1\":1},2],3,{\"g2\":1}]}";
    	String obj2 = "{\"b\":2,\"a\":\"<ignore>\",\"c\":{\"g\":1}}";
    	
    	String temp = formatJson(obj2);
    	
    	JMeterVariables vars = new JMeterVariables();
    	vars.put("host", "${guid_}");
        String host = vars.get("host");
        Properties props = new Properties();
        props.put("host", "203.0.113.10");

        temp = FrameworkUtils.processVariables(props, vars, host);
        System.out.println(temp);
    	
    	 
     }

}
