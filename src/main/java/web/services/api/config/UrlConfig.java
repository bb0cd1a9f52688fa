/*
 * Declares a plain ObjectMapper bean named mapper. While creating it, the bean logs the injected
 * mock-server flag and the Keycloak address at startup.
 */
package web.services.api.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import web.services.api.client.KeycloakClient;

@Configuration
public class UrlConfig {

	@Value("${api.url.keycloak}")
	private String url;
	@Value("${mock.server:false}")
	private String mockserver;
	
	@Bean("mapper")
	ObjectMapper getMapper()
	{
		// The logger is named after KeycloakClient, so this line appears under that class's
		// logger.
		final Logger LOGGER = LoggerFactory.getLogger(KeycloakClient.class);
		LOGGER.info(this.mockserver +" -- "+this.url);
		return new ObjectMapper();
	}
}
