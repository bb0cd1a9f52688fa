/*
 * Runs an in-process fake HTTP server on port 1111 so that the clients' swapped base address gets
 * an answer. The bean exists only when mock.server is "true". Constructing it starts the server
 * and installs the path-based dispatcher. Spring's pre-destroy callback shuts the server down when
 * the context closes.
 */
package web.services.api.client.mockserver;

import java.io.IOException;

import javax.annotation.PreDestroy;

import okhttp3.mockwebserver.MockWebServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(name = "mock.server", havingValue = "true")
public class DefaultMockServer {
	
	final private static Logger LOGGER = LoggerFactory.getLogger(DefaultMockServer.class);
	
	private static MockWebServer mockBackend;
	
	public DefaultMockServer() throws Exception {
		LOGGER.info("---------------------------------------------");
		mockBackend = new MockWebServer();
		// If port 1111 is already bound, start throws, and the bean and the whole context fail to
		// be created.
		mockBackend.start(1111);
		mockBackend.setDispatcher(new MockWebServerDispatcher());

	}

	@PreDestroy
	private void tearDown() throws IOException {
		LOGGER.info("ooooooooooooooooooooooooooooooooooooooooooooooooooo");
		mockBackend.shutdown();
		mockBackend.close();
	}

	public MockWebServer getMockBackend() {
		return mockBackend;
	}

	public int getPort() {
		return mockBackend.getPort();
	}
	
}
