package com.Zero.Game_Installation_Classic_cars;

public class ConstantData {
     /**
      * Static and mutable, so it is shared across the whole process.
      */
     public static int adsCount = 0;
     //number of Ad putting after clicking count
     public static int adsCountLimit = 1;
}
