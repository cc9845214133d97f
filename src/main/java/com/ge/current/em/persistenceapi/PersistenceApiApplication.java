/*
 * Boots the Spring application; its component scan covers the subpackages holding the services and
 * the in-memory store.
 */
package com.ge.current.em.persistenceapi;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class PersistenceApiApplication {

    public static void main(String[] args) {
        SpringApplication.run(PersistenceApiApplication.class, args);
    }
}
