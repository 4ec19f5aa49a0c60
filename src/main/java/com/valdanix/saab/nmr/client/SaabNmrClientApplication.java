/*
 * Starts the Spring Boot application with this class as its primary source, passing the
 * command-line arguments through.
 */
package com.valdanix.saab.nmr.client;

import com.valdanix.common.VortexApplication;

import org.springframework.boot.SpringApplication;

@VortexApplication
public class SaabNmrClientApplication {

	public static void main(String[] args) {
		SpringApplication.run(SaabNmrClientApplication.class, args);
	}

}
