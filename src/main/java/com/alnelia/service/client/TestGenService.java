/*
 * Holds an empty entry point, so running it does nothing.
 */
package com.alnelia.service.client;

public class TestGenService {

    public static void main(String[] args) {
    }
}
