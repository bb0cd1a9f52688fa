/*
 * Obtains an access token from a Keycloak realm using the password grant. The constructor resolves
 * the base address through the parent, using the mock server when mock.server is "true", and
 * builds one web client with DEBUG wiretap logging. authenticate posts the caller's username and
 * password as a form to the realm's token path. It blocks until the JSON reply is mapped to
 * TokenResponse and returns only the access token.
 */
package web.services.api.client;

import io.netty.handler.logging.LogLevel;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.http.client.reactive.ClientHttpConnector;
import org.springframework.http.client.reactive.ReactorClientHttpConnector;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;
import reactor.netty.http.client.HttpClient;
import reactor.netty.transport.logging.AdvancedByteBufFormat;

import web.services.api.vo.TokenQuery;
import web.services.api.vo.TokenResponse;

@Component
public class KeycloakClient extends ParentClientApi {
	final private static Logger LOGGER = LoggerFactory.getLogger(KeycloakClient.class);
	private final WebClient webClient;
	private String url;
	private String mockserver;

	/**
	 * api.url.keycloak has no default, so startup fails if the property is missing.
	 */
	public KeycloakClient(@Value("${api.url.keycloak}") String url, @Value("${mock.server:false}") String mockserver) {

		this.url = getUrl(url, mockserver);
		this.mockserver = mockserver;

		ClientHttpConnector connector = new ReactorClientHttpConnector(HttpClient.create()
	            .wiretap(HttpClient.class.getCanonicalName(), LogLevel.DEBUG, AdvancedByteBufFormat.SIMPLE, StandardCharsets.UTF_8));
		
		webClient  = WebClient.builder().clientConnector(connector).baseUrl(this.url).build();

	}

	public String authenticate(TokenQuery tokenQuery) {
		String uri = Constantes.URI_API_KEYCLOAK_AUTHENTIFICATION;
		// Spring writes a multi-value map sent with the form content type as an
		// x-www-form-urlencoded body, for example
		// username=a&password=b&client_id=login-app&grant_type=password.
		MultiValueMap<String, String> formData = new LinkedMultiValueMap<>();
		formData.add("username", tokenQuery.getUsername());
		formData.add("password", tokenQuery.getPassword());
		formData.add("client_id", "login-app");
		formData.add("grant_type", "password");
		
		Mono<TokenResponse> token = webClient.post().uri(uri).accept(MediaType.APPLICATION_JSON)
				.header("Content-Type", "application/x-www-form-urlencoded").bodyValue(formData).retrieve()
				.bodyToMono(TokenResponse.class);

		// block waits for the reply, and an error status throws from here; if the body is empty,
		// block returns null and the next line throws a NullPointerException.
		TokenResponse tokenAccess = token.block();
		return tokenAccess.getAccess_token();
	}

}
