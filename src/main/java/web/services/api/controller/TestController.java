/*
 * Exposes POST /test/divers, which calls the cat fact endpoint directly and maps the JSON reply to
 * TokenResponse to read its fact field. The constructor folds the fact path into the base address,
 * so the request itself adds no path.
 */
package web.services.api.controller;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;

import web.services.api.client.Constantes;
import web.services.api.vo.TokenResponse;

@RestController
@RequestMapping("/test")
public class TestController {

    private final WebClient webClient;
    String url;

    public TestController(WebClient.Builder webClientBuilder, @Value("${api.url.cat:https://catfact.ninja}") String url) {
    	this.url = url + Constantes.URI_API_CAT;
    	this.webClient = WebClient.builder().baseUrl(this.url).build();
    	}

    @PostMapping("/divers")
    public ResponseEntity<String> catsGet() {
    	Mono<TokenResponse>  cat = webClient.get().retrieve().bodyToMono(TokenResponse.class);
    	TokenResponse catFact = cat.block();
        // If the body is empty, block returns null and getFact throws a NullPointerException.
        return ResponseEntity.ok("Hello keycloak token " + catFact.getFact());
    }

}
