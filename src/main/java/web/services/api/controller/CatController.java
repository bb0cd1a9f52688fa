/*
 * Exposes POST /webclient/cat, which calls CatClient and returns its true or false result inside a
 * greeting.
 */
package web.services.api.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import web.services.api.client.CatClient;

@RestController
@RequestMapping("/webclient")
public class CatController {
	
	@Autowired
	CatClient catClient;

	@PostMapping("/cat")
	public ResponseEntity<String> catsGet() {
		
		// The call blocks the request thread until the remote reply arrives, and a remote error
		// propagates out of the handler.
		return ResponseEntity.ok("Hello cat fact : " + catClient.CatGet());
	}

}
