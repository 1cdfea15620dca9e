package com.garsano.beenest.second.a_util.model;

/**
 * The forced-update answer (errorCode "60010"); it has the shape of the version check's answer.
 */
public class EntityUpAPI extends EntityUpAPK {
}
