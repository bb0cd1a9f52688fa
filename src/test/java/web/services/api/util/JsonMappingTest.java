/*
 * Checks two JSON rules. Reading a cat fact body into TokenResponse through JsonUtils fills fact
 * and leaves access_token null. The ObjectMapper built by JacksonConfiguration writes dates as
 * day/month/year and escapes non-ASCII characters.
 */
package web.services.api.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import web.services.api.config.JacksonConfiguration;
import web.services.api.vo.TokenResponse;

class JsonMappingTest {

	@Test
	void undeclaredPropertiesAreLeftOut() throws Exception {
		TokenResponse response = JsonUtils.mapJsonToObject(TokenResponse.class, "{\"fact\":\"Cats sleep a lot.\",\"length\":17}");
		assertEquals("Cats sleep a lot.", response.getFact());
		// A field that is absent from the JSON stays at its Java default of null.
		assertNull(response.getAccess_token());
	}

	@Test
	void objectMapperWritesDatesAsDayMonthYearAndEscapesNonAscii() throws Exception {
		Map<String, Object> value = Map.of("d", new GregorianCalendar(2024, Calendar.MARCH, 5).getTime(), "s", "chat é");
		// TreeMap sorts the keys so d comes before s, which makes the expected string exact;
		// Map.of alone gives no fixed iteration order.
		String json = new JacksonConfiguration().createObjectMapper().writeValueAsString(new TreeMap<>(value));
		assertEquals("{\"d\":\"05/03/2024\",\"s\":\"chat \\u00E9\"}", json);
	}
}
