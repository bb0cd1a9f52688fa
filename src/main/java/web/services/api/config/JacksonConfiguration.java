/*
 * Registers an ObjectMapper bean named objectMapper. It writes dates as dd/MM/yyyy in the JVM's
 * default time zone and escapes non-ASCII characters. NullSerializer writes any value it receives
 * as an empty string; it is not registered on the mapper here.
 */
package web.services.api.config;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class JacksonConfiguration {
	@Bean("objectMapper")
	public  ObjectMapper createObjectMapper() {
  	  ObjectMapper objectMapper = new ObjectMapper();
	  objectMapper.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));
	  objectMapper.getFactory().configure(JsonGenerator.Feature.ESCAPE_NON_ASCII, true);
	  objectMapper.setTimeZone(TimeZone.getDefault());
  	return objectMapper;
    }
	
	public static class NullSerializer extends JsonSerializer<Object> {
		 @Override
		    public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
		        jgen.writeString("");
		    }
	}

}
