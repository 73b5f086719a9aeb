package com.LanteRix.relief.model;

/**
 * One entry of the account's buttons_behaviour list. Nothing in the app reads its members yet.
 */
public class ActionButton {
}
