package com.valdanix.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Stand-in for the com.valdanix framework (not to be had here): a Spring Boot application
 * that scans the whole framework beside the client.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@SpringBootApplication(scanBasePackages = "com.valdanix")
public @interface VortexApplication {
}
