/*
 * Hands this class to Spring Boot, which scans this package and its subpackages for components and
 * auto-configures them.
 */
package com.example.bricklog;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the REST server.
 */
@SpringBootApplication
public class BricklogApplication {
    public static void main(String[] args) {
        SpringApplication.run(BricklogApplication.class, args);
    }
}
