package com.LanteRix.relief.model;

/**
 * A message to show the user, with how and when it is delivered. Nothing in the app reads it yet.
 */
public class CustomMessage {
	private DeliveryMethod delivery_method = new DeliveryMethod();
	private DeliveryTime delivery_time = new DeliveryTime();
}
