/*
 * Holds the token a login returns; Lombok generates its accessors.
 */
package com.zalrira.snail.model.login;

import lombok.Data;

@Data
public class LoginResponse {
    private String token;
}
