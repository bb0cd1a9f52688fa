/*
 * Offers two ways to log a user in against Keycloak, both taking a JSON TokenQuery body with a
 * username and password. The first goes through KeycloakClient's form post and returns the raw
 * access token. The second uses the Keycloak admin client, which authenticates as the given user
 * and then looks that user up in the realm.
 */
package web.services.api.controller;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.keycloak.admin.client.Keycloak;
import org.keycloak.representations.idm.UserRepresentation;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import web.services.api.client.KeycloakClient;
import web.services.api.vo.TokenQuery;

@RestController
@RequestMapping("/keycloak")
public class KeycloakController {

	@Autowired
	private KeycloakClient keycloakClient;

	@PostMapping("/authenticate/webclient")
	public ResponseEntity<String> authenticate(@RequestBody TokenQuery tokenQuery) throws Exception {
		String token = keycloakClient.authenticate(tokenQuery);
		Logger.getAnonymousLogger().log(Level.INFO, "Token received");
		return ResponseEntity.ok(token);
	}

	@PostMapping("/authenticate/keycloak/client")
	public ResponseEntity<String> authenticateKeycloakClient(@RequestBody TokenQuery tokenQuery) {
		// try-with-resources closes the admin client when the request ends; the server address,
		// realm and client id are fixed here instead of being read from properties.
		try (Keycloak instance = Keycloak.getInstance("http://localhost:8080", "SpringBootKeycloak",
			    tokenQuery.getUsername(), tokenQuery.getPassword(), "login-app")) {

			// Passing false asks for a non-exact match, so users whose names only contain the
			// given text can also come back.
			List<UserRepresentation> users = instance.realm("SpringBootKeycloak").users().searchByUsername(tokenQuery.getUsername(), false);

			Logger.getAnonymousLogger().log(Level.INFO, "Users found by username " + users.stream().map(user -> user.getUsername()).collect(Collectors.toList()));
			// The body is the list's toString form, not JSON.
			return ResponseEntity.ok(users.toString());
		}
	}
}
