/*
 * Does double arithmetic through BigDecimal.valueOf, which starts from each double's shortest
 * decimal string, so add(0.1, 0.2) returns 0.3 instead of 0.30000000000000004. Float conversion
 * and formatting go through a pool of FloatBox objects. Each box holds its own NumberFormat,
 * because NumberFormat is not safe to share across threads.
 */
package lordeTor.multiWindows.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SafeNumberUtil {	
	
	private SafeNumberUtil(){}
	
	public static final double multiply(double db,double db2){
		return BigDecimal.valueOf(db).multiply(BigDecimal.valueOf(db2)).doubleValue();
	}
	
	public final static double divide(float f1,float f2){
		return BigDecimal.valueOf(
				float2Double(f1)).divide(BigDecimal.valueOf(float2Double(f2)),4,RoundingMode.HALF_UP).doubleValue();
	}
	
	/**
	 * Rounds the quotient half-up to four decimals, so divide(2, 3) gives 0.6667. A zero divisor
	 * throws ArithmeticException.
	 */
	public final static double divide(double f1,double f2){
		return BigDecimal.valueOf(f1).divide(BigDecimal.valueOf(f2),4,RoundingMode.HALF_UP).doubleValue();
	}
	
	public final static double subtract(double f1, double f2){
		return BigDecimal.valueOf(f1).subtract(BigDecimal.valueOf(f2)).doubleValue();
	}
	
	public final static double add(double f1, double f2){
		return BigDecimal.valueOf(f1).add(BigDecimal.valueOf(f2)).doubleValue();
	}
	
	static final class FloatBox{
		private final NumberFormat formatter = NumberFormat.getInstance();
		
		/**
		 * Going through Float.toString turns 0.1f into 0.1 rather than 0.10000000149011612.
		 */
		public final double toDouble(float f){
			try{
				return Double.parseDouble(Float.toString(f));
			}catch(Exception ex){
				return (double)f;
			}
		}
		
		public final String format(float f){
			return formatter.format(f);
		}
	}
	
	private final static LinkedBlockingQueue<FloatBox> boxPool = new LinkedBlockingQueue<FloatBox>();
	
	static{
		addBox();
		addBox();
		addBox();
		addBox();
		addBox();
	}
	
	public final static int addBox(){
		boxPool.add(new FloatBox());
		return boxPool.size();
	}
	
	/**
	 * Waits up to 10 ms for a pooled box and makes a new one if none is free. The box is added
	 * back to the pool in every case, so each newly made box grows the pool by one.
	 */
	public final static double float2Double(float f){
		FloatBox box = null;
		try{
			box = boxPool.poll(10,TimeUnit.MILLISECONDS);
		}catch(Exception e){
		}
		try{
			if (box == null){
				System.out.println("SafeNumberUtil : New F2DBox");
				box = new FloatBox();
			}
			return box.toDouble(f);
		}finally{
			if (box != null){
				boxPool.add(box);
			}
		}
	}
	
	public final static String formatFloat(float f){
		FloatBox box = null;
		try{
			box = boxPool.poll(10,TimeUnit.MILLISECONDS);
		}catch(Exception e){
		}
		try{
			if (box == null){
				System.out.println("SafeNumberUtil : New F2DBox");
				box = new FloatBox();
			}
			return box.format(f);
		}finally{
			if (box != null){
				boxPool.add(box);
			}
		}
	}

}
