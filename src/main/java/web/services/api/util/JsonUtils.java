package web.services.api.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtils {
    /**
     * Each call builds a default mapper, so any JSON property not declared on the target class
     * makes readValue throw.
     */
    public static <T> T mapJsonToObject(Class<T> objectClass, String jsonResponse) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.readValue(jsonResponse, objectClass);
    }

    public static String mapObjectToJsonString(Object o) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(o);
    }
}
