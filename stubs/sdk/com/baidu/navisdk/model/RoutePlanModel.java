// Stand-in for the navigation SDK's route plan model (com.baidu.navisdk.model.RoutePlanModel).
package com.baidu.navisdk.model;

public class RoutePlanModel {

	private final Node pointSelectNode = new Node();

	public Node getPointSelectNode() {
		return pointSelectNode;
	}

	public static class Node {

		// where the point came from (4: picked on the map)
		private int from;

		public void setFrom(int from) {
			this.from = from;
		}
	}
}
