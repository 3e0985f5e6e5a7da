package com.velretec.om.cluInterface;

/**
 * An action attached to an interface feature (IfFeature.setAction). No interface file of this
 * checkout defines one, so nothing implements it yet.
 */
public interface FeatureAction {
}
