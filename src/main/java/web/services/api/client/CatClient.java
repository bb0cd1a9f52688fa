/*
 * Fetches the cat fact endpoint through a reactive web client and reports only whether a body came
 * back. The constructor resolves the base address through the parent, which swaps in the local
 * mock server when mock.server is "true". It then builds one client with wiretap logging, which
 * every call reuses. CatGet blocks the calling thread until the reply arrives.
 */
package web.services.api.client;

import io.netty.handler.logging.LogLevel;

import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.client.reactive.ClientHttpConnector;
import org.springframework.http.client.reactive.ReactorClientHttpConnector;
import org.springframework.stereotype.Component;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;
import reactor.netty.http.client.HttpClient;
import reactor.netty.transport.logging.AdvancedByteBufFormat;

@Component
public class CatClient extends ParentClientApi {
	final private static Logger LOGGER = LoggerFactory.getLogger(CatClient.class);
	private final WebClient webClient;
	private String url;
	private String mockserver;

	public CatClient(@Value("${api.url.cat:https://catfact.ninja}") String url, @Value("${mock.server:false}") String mockserver) {

		this.url = getUrl(url, mockserver);
		this.mockserver = mockserver;

		
		// Wiretap logs each request and response as UTF-8 text at DEBUG under the HttpClient class
		// name, so the output shows only when that logger is set to DEBUG.
		ClientHttpConnector connector = new ReactorClientHttpConnector(HttpClient.create()
	            .wiretap(HttpClient.class.getCanonicalName(), LogLevel.DEBUG, AdvancedByteBufFormat.TEXTUAL, StandardCharsets.UTF_8));
	
		webClient = WebClient.builder().clientConnector(connector).baseUrl(this.url).build();
		

	}

	public Boolean CatGet() {
		String uri = Constantes.URI_API_CAT;
		
		
		
		// hasElement yields true for a non-empty body and false for an empty one, so the fact text
		// itself is dropped; an error status makes retrieve signal an error, which block rethrows.
		Mono<Boolean> cat = webClient.get().uri(uri)
				.retrieve().bodyToMono(String.class).hasElement();
		
		Boolean fact = cat.block();
		return fact;
	}

}
