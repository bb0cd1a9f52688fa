/*
 * Starts the whole application on a random port with mock.server set to true. It checks, through
 * TestRestTemplate, that the cat and token endpoints return the fixed strings expected from the
 * mock backend, and that the mock backend itself answers 404 for a path it does not serve.
 */
package web.services.api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;

import web.services.api.client.Constantes;

// One context only: with mock.server=true it binds the mock backend's port 1111.
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT, properties = "mock.server=true")
class MockModeTest {

	@Autowired
	TestRestTemplate rest;

	@Test
	void catFactComesFromTheMockBackend() {
		assertEquals("Hello cat fact : true", rest.postForObject("/webclient/cat", null, String.class));
	}

	@Test
	void tokenComesFromTheMockBackend() {
		Map<String, String> query = Map.of("username", "user1", "password", "password1");
		// TestRestTemplate posts the map as a JSON body carrying the two fields of a token query.
		assertEquals("eer---eeeezzze", rest.postForObject("/keycloak/authenticate/webclient", query, String.class));
	}

	@Test
	void mockBackendAnswers404ForAnUnknownPath() {
		// The absolute base address from Constantes goes straight to the mock backend rather than
		// the application's random port, so the 404 comes from the backend.
		assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity(Constantes.URI_API_MOCKWEBSERVER + "/unknown", String.class).getStatusCode());
	}
}
