/*
 * Answers the mock server's requests by exact path. The token path gets a JSON body holding a
 * fixed access token, the cat path gets a 200 with body "true", and any other path gets a 404. An
 * exception while building a reply becomes a 500. Because the whole path is compared, a request
 * carrying a query string falls through to the 404.
 */
package web.services.api.client.mockserver;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import web.services.api.client.CatClient;
import web.services.api.client.Constantes;
import web.services.api.util.JsonUtils;
import web.services.api.vo.TokenResponse;

public class MockWebServerDispatcher extends Dispatcher {
	/**
	 * Log lines from this class appear under CatClient's logger name.
	 */
	final private static Logger LOGGER = LoggerFactory.getLogger(CatClient.class);


  public MockResponse dispatch(RecordedRequest req) {
	 LOGGER.info(" ---  *****************************-- " + req.getPath());
    try {
    	 if (Constantes.URI_API_KEYCLOAK_AUTHENTIFICATION.equals(req.getPath())) {
             return this.getKeycloakResponse();
    	 }
    	 else if (Constantes.URI_API_CAT.equals(req.getPath())) {
             return this.getCatResponse();
    	 }

    } catch (Exception e) {
        return this.getDefault500Response();
    }

    return this.getDefault404Response();
  }

  /**
   * The body is serialised with JsonUtils so that KeycloakClient can map it back to TokenResponse
   * and read the access token.
   */
  private MockResponse getKeycloakResponse() throws Exception {

	  TokenResponse tokenResponse = new TokenResponse();
	  tokenResponse.setAccess_token("eer---eeeezzze");

      return new MockResponse().setResponseCode(200).addHeader("Content-Type","application/json")
          .setBody(JsonUtils.mapObjectToJsonString(tokenResponse));
      
      
  }
  
  /**
   * Any non-empty body makes CatClient.CatGet return true.
   */
  private MockResponse getCatResponse() throws Exception {

      return new MockResponse().setResponseCode(200)
          .setBody("true");
      
  }
  private MockResponse getDefault404Response() {
      return new MockResponse().setResponseCode(404);
    }
  private MockResponse getDefault500Response() {
      return new MockResponse().setResponseCode(500);
    }

}
