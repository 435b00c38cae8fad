/*
 * Five authority levels, where each constant overrides only the checks that differ from the shared
 * defaults below.
 */
package cymevex.lucia.webs.security.permission;

public enum Authority {
	ADMIN {
		
		public boolean isAdministrative() {
			return true;
		}
		
		public boolean canSupervise(Authority other) {
			// An ADMIN supervises every level except another ADMIN.
			return other != ADMIN;
		}
	},
	OPERATOR {
		
		public boolean isAdministrative() {
			return true;
		}
		
		public boolean canSupervise(Authority other) {
			return other != ADMIN && other != OPERATOR;
		}
	},
	COOPERATOR {
		
		public boolean isOperative() {
			return true;
		}
		
		public boolean canSupervise(Authority other) {
			return other == MEMBER || other == ASSOCIATE;
		}
	},
	MEMBER {
		
		public boolean canSupervise(Authority other) {
			return other == ASSOCIATE;
		}
	},
	ASSOCIATE {
		
		public boolean isRegular() {
			return false;
		}		
	};
	
	public boolean isAdministrative() {
		return false;
	}
	
	public boolean isOperative() {
		// ADMIN and OPERATOR are operative through isAdministrative, and COOPERATOR overrides this
		// method, so only MEMBER and ASSOCIATE are non-operative.
		return isAdministrative();
	}
	
	public boolean isRegular() {
		return true;
	}
	
	public boolean canSupervise(Authority other) {
		return false;
	}	

}
