/*
 * Holds the outcome compare records for one flattened JSON path: the path, the expected and API
 * values, and a code with a message. Message and values start as empty strings, and the code stays
 * null until it is set.
 */
package com.ibm.json;

public class JsonResult {

	String jsonPath;
	String returnCode ;
	String returnMessage = "";
	Object expValue = "";
	Object apiValue = "";

	public JsonResult () {

	}
	
	public void setJsonPath(String jsonPath) {
		this.jsonPath = jsonPath;
	}
	
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}


	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public void setExpValue(Object expValue) {
		this.expValue = expValue;
	}

	public void setApiValue(Object apiValue) {
		this.apiValue = apiValue;
	}

	public String getJsonPath() {
		return jsonPath;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public Object getExpValue() {
		return expValue;
	}

	public Object getApiValue() {
		return apiValue;
	}
	
}
