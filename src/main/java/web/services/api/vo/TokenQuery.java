/*
 * Username and password pair; Lombok @Data generates its getters, setters and equals.
 */
package web.services.api.vo;

import lombok.Data;

@Data
public class TokenQuery {
    private String username;
    private String password;
}
