/*
 * Maps data coordinates to pixel positions inside a chart rectangle. Callers set size, offset and
 * axis ranges, then call recalc, which turns the ranges into pixels per unit; dataToChartX and
 * dataToChartY use those scales, so setter changes take effect only after the next recalc.
 */
package lordeTor.multiWindows;

public class GraphCalc {
	private double chart_x_min = 0;
	private double chart_x_max = 0;
	
	private double data_x_min = 0;
	private double data_x_max = 0;
	
	private double chart_y_min = 0;
	private double chart_y_max = 0;

	private double data_y_min = 0;
	private double data_y_max = 0;
	
	private double chart_size_w = 0;
	private double chart_size_h = 0;
	double chart_offset_x = 0;
	double chart_offset_y = 0;
	double chart_point_w = 0;
	private double chart_point_h = 0;
	
	
	
	public double getData_x_min() {
		return data_x_min;
	}

	public double getData_x_max() {
		return data_x_max;
	}

	public double getData_y_min() {
		return data_y_min;
	}

	public double getData_y_max() {
		return data_y_max;
	}

	public double getChart_x_min() {
		return chart_x_min;
	}

	public double getChart_x_max() {
		return chart_x_max;
	}

	public double getChart_y_min() {
		return chart_y_min;
	}

	public double getChart_y_max() {
		return chart_y_max;
	}

	public double getChart_size_w() {
		return chart_size_w;
	}

	public double getChart_size_h() {
		return chart_size_h;
	}
	public void setChartSize(double chart_size_w, double chart_size_h) {
		this.chart_size_w = chart_size_w;
		this.chart_size_h = chart_size_h;
	}
	public void setChartOffset(double chart_offset_x, double chart_offset_y) {
		this.chart_offset_x = chart_offset_x;
		this.chart_offset_y = chart_offset_y;
	}
	
	/**
	 * The one-argument form sets chart and data bound to the same value.
	 */
	public void setXMin(double chart_x_min) {
		this.chart_x_min = chart_x_min;
		this.data_x_min = chart_x_min;
	}
	/**
	 * The chart range widens to cover the data: the smaller value becomes the chart bound while
	 * data_x_min keeps the data value; the max setters take the larger.
	 */
	public void setXMin(double chart_x_min,double data_x_min) {
		this.chart_x_min = Math.min(data_x_min, chart_x_min);
		this.data_x_min = data_x_min;	
	}
	public void setXMax(double chart_x_max) {
		this.chart_x_max = chart_x_max;
		this.data_x_max = chart_x_max;
	}
	public void setXMax(double chart_x_max,double data_x_max) {
		this.chart_x_max = Math.max(data_x_max,chart_x_max);
		this.data_x_max = data_x_max;
	}
	public void setYMin(double chart_y_min) {
		this.chart_y_min = chart_y_min;
		this.data_y_min = chart_y_min;
	}
	public void setYMin(double chart_y_min,double data_y_min) {
		this.chart_y_min = Math.min(data_y_min,chart_y_min);
		this.data_y_min = data_y_min;	
	}
	public void setYMax(double chart_y_max) {
		this.chart_y_max = chart_y_max;
		this.data_y_max = chart_y_max;
	}
	public void setYMax(double chart_y_max,double data_y_max) {
		this.chart_y_max = Math.max(data_y_max,chart_y_max);
		this.data_y_max = data_y_max;
	}
	
	
	
	/**
	 * A zero or negative span gives a scale of 0, so every value then maps to the start x or
	 * bottom y.
	 */
	public void recalc()
	{		
		double a = getChart_x_max() - getChart_x_min();
		if (a > 0) {
			chart_point_w = getChart_size_w() / a;	
		} else {
			chart_point_w = 0;
		}
		
		a = getChart_y_max() - getChart_y_min();
		if (a > 0) {
			chart_point_h = getChart_size_h() / a;	
		} else {
			chart_point_h = 0;	
		}
	}
	public double getStartX() {
		return chart_offset_x;
	}
	
	public double getEndX() {
		return chart_offset_x + getChart_size_w();
	}
	
	public double getStartY() {
		
		return chart_offset_y;
	}
	
	public double getEndY() {
		return chart_offset_y + getChart_size_h();
	}
	
	public double dataToChartX(double x) {
		// x is shifted by chart_x_min, so it is taken relative to the chart minimum.
		return chart_offset_x + ((x - getChart_x_min()) * chart_point_w);
	}
	
	/**
	 * The y axis is flipped: chart_y_min lands on getEndY, the bottom edge. Nothing is clamped:
	 * with main's setup, y 0 maps to 101 + 14500 × 0.05 = 826.
	 */
	public double dataToChartY(double y) {
		return  (getEndY() - ((y - getChart_y_min()) * chart_point_h));
	}
	
	
	/**
	 * Ranges widen to x 0..175 and y 14500..16500, giving about 1.143 and 0.05 pixels per unit.
	 */
	public static void main(String args[]) {
		GraphCalc calc = new GraphCalc();
		calc.setChartSize(200, 100);
		calc.setXMin(0,5); calc.setXMax(165,175); calc.setYMin(14500,14567); calc.setYMax(16500,16123);
		calc.setChartOffset(1,1);
		calc.recalc();
		double x=0;
		double y=0;
		
		System.out.println("" + x +", " + y + " --> " + calc.dataToChartX(x)+", " + calc.dataToChartY(y));
		
		// Prints one line per whole y from 0 to 16500.
		for(y=0.0;y<=calc.getChart_y_max();y+=1) {
			System.out.println("" + x +", " + y + " --> " + calc.dataToChartX(x)+", " + calc.dataToChartY(y));
		}
	
	}
}
