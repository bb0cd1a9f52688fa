/*
 * Runs the application against two MockWebServers and checks what its outgoing HTTP clients send
 * and what its endpoints make of the answers. The Keycloak server starts on a fixed port before
 * all tests. The cat API server takes a free port, which reaches the application as api.url.cat
 * before the context starts. Each test enqueues its canned responses first, then calls an endpoint
 * through TestRestTemplate, then takes the recorded requests in order. Both servers shut down
 * after all tests.
 */
package web.services.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import web.services.api.client.Constantes;

// Keycloak (on port 8080, as KeycloakController names it) and the cat API are answered by MockWebServers.
// The clients' wire log is on, as a user turns it on to follow the calls.
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT, properties = "logging.level.reactor.netty.http.client.HttpClient=DEBUG")
@ExtendWith(OutputCaptureExtension.class)
class OutsideServicesTest {

	static MockWebServer keycloak = new MockWebServer();
	static MockWebServer catApi = new MockWebServer();

	@Autowired
	TestRestTemplate rest;

	@DynamicPropertySource
	static void catApiUrl(DynamicPropertyRegistry registry) {
		// getPort() starts the cat server on a free port if it is not yet running, so the supplier
		// yields a live address whenever Spring resolves the property.
		registry.add("api.url.cat", () -> "http://localhost:" + catApi.getPort());
	}

	@BeforeAll
	static void startKeycloak() throws Exception {
		// Fixed port with no property override, unlike the cat API; start throws if 8080 is
		// already taken on the machine.
		keycloak.start(8080);
	}

	@AfterAll
	static void stop() throws Exception {
		keycloak.shutdown();
		catApi.shutdown();
	}

	static MockResponse json(String body) {
		// The status stays at MockResponse's default 200 unless the caller sets another, as the
		// wrong-password test does with 401.
		return new MockResponse().addHeader("Content-Type", "application/json").setBody(body);
	}

	@Test
	void adminClientLogsInToTheRealmAndSearchesUsers(CapturedOutput output) throws Exception {
		// Two answers in call order: the token grant first, then the user search, which must carry
		// the token "tok" from the first.
		keycloak.enqueue(json("{\"access_token\":\"tok\",\"expires_in\":300,\"token_type\":\"Bearer\"}"));
		keycloak.enqueue(json("[{\"username\":\"user1\"},{\"username\":\"user10\"}]"));

		rest.postForObject("/keycloak/authenticate/keycloak/client", Map.of("username", "user1", "password", "pw1"), String.class);

		// takeRequest hands back requests in arrival order, so the first is the login and the
		// second the search.
		RecordedRequest login = keycloak.takeRequest();
		assertEquals("/realms/SpringBootKeycloak/protocol/openid-connect/token", login.getPath());
		String form = login.getBody().readUtf8();
		// Each field is checked with contains, so the order of the fields in the form body does
		// not matter.
		for (String field : new String[] { "grant_type=password", "username=user1", "password=pw1", "client_id=login-app" }) {
			assertTrue(form.contains(field), form);
		}
		RecordedRequest search = keycloak.takeRequest();
		assertTrue(search.getPath().startsWith("/admin/realms/SpringBootKeycloak/users?"), search.getPath());
		assertTrue(search.getPath().contains("username=user1"), search.getPath());
		assertEquals("Bearer tok", search.getHeader("Authorization"));
		// The captured output must show the list the application logged, here both usernames the
		// search returned.
		assertTrue(output.getAll().contains("Users found by username [user1, user10]"));
	}

	@Test
	void wrongPasswordGivesAnErrorStatusAndIsNotLogged(CapturedOutput output) throws Exception {
		keycloak.enqueue(json("{\"error\":\"invalid_grant\"}").setResponseCode(401));
		assertTrue(rest.postForEntity("/keycloak/authenticate/webclient", Map.of("username", "user1", "password", "bad"), String.class)
				.getStatusCode().isError());
		assertEquals(Constantes.URI_API_KEYCLOAK_AUTHENTIFICATION, keycloak.takeRequest().getPath());
		// Even with the DEBUG wire log set on the class, the posted password must not appear
		// anywhere in the captured output.
		assertFalse(output.getAll().contains("password=bad"));
	}

	@Test
	void catClientTakesTheFactFromTheCatApiSetting() throws Exception {
		catApi.enqueue(json("{\"fact\":\"Cats purr.\",\"length\":10}"));
		// The reply is a fixed greeting rather than the fact text, so the recorded path is what
		// shows the cat API was actually called.
		assertEquals("Hello cat fact : true", rest.postForObject("/webclient/cat", null, String.class));
		assertEquals("/fact", catApi.takeRequest().getPath());
	}

	@Test
	void catFactIsDecodedFromTheCatApi() throws Exception {
		catApi.enqueue(json("{\"fact\":\"Cats purr.\",\"length\":10}"));
		// Here the fact text itself comes back inside the greeting, which shows the JSON body was
		// decoded.
		assertEquals("Hello keycloak token Cats purr.", rest.postForObject("/test/divers", null, String.class));
		assertEquals("/fact", catApi.takeRequest().getPath());
	}
}
