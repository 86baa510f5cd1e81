package com.Zero.Game_Installation_Classic_cars;

public class FinalPuzzle{
	
		//le paso la fila numero total de las dos posiciones
		public static boolean getAbajo(int x,int y){
			
			boolean res = true;//el acople es posible
			 
			for(int i=0;i<y;i++){
				
				if(x==i){
					
					res = false;//el acople no es posible ok deshabilito el movimiento
					break;										
				}
			}	
		
			return res;
		}
		
		/**
		 * Returns false for the last row, y*y-y..y*y-1 (with y=4, cells 12-15).
		 */
		public static boolean getArriba(int x,int y){
			
			boolean res = true;//el acople es posible
			 
			for(int i=1;i<y+1;i++){	
				
				if(x==y*y-i){
					
					res = false;//el acople no es posible ok deshabilito el movimiento
					break;										
				}				
			}		
			return res;
		}
		
		/**
		 * Returns false for the first column, the multiples of y (with y=4, cells 0, 4, 8 and 12).
		 */
		public static boolean getDerecha(int x,int y){
			
			boolean res = true;//el acople es posible
			
			 for(int i=0;i<y;i++){
				
				if(x==y*i){
					
					res = false;//el acople no es posible ok deshabilito el movimiento
					break;										
				}
		     }
		   return res;
		}
		
		/**
		 * Returns false for the last column, y*i-1 (with y=4, cells 3, 7, 11 and 15).
		 */
		public static boolean getIzquierda(int x,int y){
			
			boolean res = true;//el acople es posible
			
				 for(int i=1;i<y+1;i++){
					
					if(x==y*i-1){
						
						res = false;//el acople no es posible ok deshabilito el movimiento
						break;										
					}
			    }
		   return res;
		}
		
	}
