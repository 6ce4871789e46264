package lcd2;

/**
 * [功  能]  线段对象封装
 */
public class PicLine implements PicElement {
    //线段起始点
    private Point2 start;
    //线段结束点
    private Point2 end;
    //线段颜色
    private Color2 lineColor;

    /**
     * A line's position is its start point.
     */
    @Override
    public Point2 getPosition() {
        return this.start;
    }

    /**
     * <pre>创建分割线元素，从起始点绘制到结束点
     *
     * @param start     起始点
     * @param end      结束点
     * @param lineColor 线的颜色
     */
    public PicLine(Point2 start, Point2 end, Color2 lineColor) {
        this.start = start;
        this.end = end;
        this.lineColor = lineColor;
    }

    public Color2 getLineColor() {
        return lineColor;
    }

    public Point2 getEnd() {
        return end;
    }

    /**
     * This is not toString, so string concatenation of a PicLine does not use this text.
     */
    public String describe() {
        return "picLine(" + start + "," + end + "," + lineColor + ")";
    }
}
