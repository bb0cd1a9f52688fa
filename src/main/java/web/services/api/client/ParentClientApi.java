/*
 * Gives every client one rule for choosing its base address: the configured address, or the local
 * mock server address when the flag is exactly "true".
 */
package web.services.api.client;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParentClientApi {
	final private static Logger LOGGER = LoggerFactory.getLogger(ParentClientApi.class);

	
	public String getUrl(String urlApi, String mockserver) {
		String url = urlApi;

		// Putting the literal first means a null flag keeps the configured address instead of
		// throwing.
		if ("true".equals(mockserver)) {
			url = Constantes.URI_API_MOCKWEBSERVER;
		}
		LOGGER.info(" url ***** = " + url);
		return url;
	}

}
