package web.services.api.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtils {
    /**
     * Maps a JSON response into the target class; JSON properties the class does not declare are left out.
     */
    public static <T> T mapJsonToObject(Class<T> objectClass, String jsonResponse) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return objectMapper.readValue(jsonResponse, objectClass);
    }

    public static String mapObjectToJsonString(Object o) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(o);
    }
}
