/*
 * Declares an empty activity class with no fields or behaviour.
 */
package com.solrozo.activities;

public class RegisterActivity {
}
