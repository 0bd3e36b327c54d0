/*
 * Lombok supplies an empty constructor and an (id, name) constructor in field order, plus
 * accessors and value equality.
 */
package com.dq.itopic.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A choice: its id and the name shown.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class NameIDBean {
    private String id;
    private String name;
}
