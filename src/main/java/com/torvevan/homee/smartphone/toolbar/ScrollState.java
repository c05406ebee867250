/*
 * Direction of the latest scroll change; UP means the vertical offset grew.
 */
package com.torvevan.homee.smartphone.toolbar;

public enum ScrollState {
    STOP,
    UP,
    DOWN
}
