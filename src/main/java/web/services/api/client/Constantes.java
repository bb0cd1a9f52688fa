/*
 * Holds the request paths shared by the clients and the mock dispatcher, plus the mock server's
 * local base address.
 */
package web.services.api.client;

public class Constantes {
	
		
	/**
	 * Its port has to match the one DefaultMockServer starts on.
	 */
	public static final String URI_API_MOCKWEBSERVER = "http://localhost:1111";
	public static final String URI_API_KEYCLOAK_AUTHENTIFICATION = "/realms/SpringBootKeycloak/protocol/openid-connect/token";
	public static final String URI_API_CAT = "/fact";
	

}
