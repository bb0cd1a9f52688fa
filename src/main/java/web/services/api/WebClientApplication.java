/*
 * Starts the Spring Boot application from this package, which scans the client, controller,
 * configuration and mock server classes beneath it.
 */
package web.services.api;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class WebClientApplication {

		public static void main(String[] args) {
			SpringApplication.run(WebClientApplication.class, args);
		}

}
