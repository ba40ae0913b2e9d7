package com.solrozo.Web.Response.Advertisement;

import com.solrozo.Web.Response.ResponseAddList;

/**
 * Reply of Advertisement/GetAll as getAdvertisementsAll reads it: the same reply as
 * ResponseAddList, the advertisements (each with its VideoUrl) under "data".
 */
public class AdvertisementBaseResponse extends ResponseAddList {
}
