/*
 * A plain holder of seven string fields. DbInsert.saveGatewayInfo copies each field into the
 * GATEWAY column of the same meaning.
 */
package com.velrirel.util;

/**
 * One SMS gateway as AddGateway enters it.
 */
public class GatewayInfo {
	public String id, name, url, phone, message, method, status;

	public GatewayInfo(String id, String name, String url, String phone,
			String message, String method, String status) {
		this.id = id;
		this.name = name;
		this.url = url;
		this.phone = phone;
		this.message = message;
		this.method = method;
		this.status = status;
	}
}
