/*
 * Empty Serializable class that declares no fields or methods.
 */
package com.solrozo.Web.Model;

import java.io.Serializable;

public class AllCourts implements Serializable
{
}
