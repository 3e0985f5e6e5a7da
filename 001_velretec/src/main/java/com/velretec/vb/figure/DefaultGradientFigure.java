package com.velretec.vb.figure;

/**
 * Simple figure to put on OM. By default it has gradient.
 *
 */
public class DefaultGradientFigure extends GradientTextFigure {
} // /class DefaultGradientFigure
