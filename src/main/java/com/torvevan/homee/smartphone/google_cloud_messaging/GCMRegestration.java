/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.torvevan.homee.smartphone.google_cloud_messaging;

public class GCMRegestration {
}
